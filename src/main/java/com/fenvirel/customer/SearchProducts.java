/*
 * Drives search from the text field. Every edit goes to suggest, which cancels the previous
 * request and asks the server for the first page of matches. The keyboard's search action goes to
 * showAllResults, which records the word and hands it to ProductListActivity. The history list is
 * filled from the local database on an io thread and shown only while the field is empty.
 * pendingCall is the one piece of state that ties each request to the latest word.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.AutoSuggestionAdapter;
import com.fenvirel.customer.adapter.HistoryAdapter;
import com.fenvirel.customer.model.AutoSuggestionObject;
import com.fenvirel.customer.model.HistoryItems;
import com.fenvirel.customer.model.db.ProductHistoryObject;
import com.fenvirel.customer.model.remote.SearchResultResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product search in the current store. While the field is empty the last searches of this device
 * are listed (a tap searches again); typing lists the matching products (a tap opens one), and the
 * keyboard's search key lists all results in ProductListActivity.
 */
public class SearchProducts extends MasterActivity {

    EditText searchField;
    LinearLayout historyArea;
    RecyclerView suggestionList;
    ArrayList<AutoSuggestionObject> suggestions = new ArrayList<>();
    ArrayList<HistoryItems> history = new ArrayList<>();
    AutoSuggestionAdapter suggestionAdapter;
    HistoryAdapter historyAdapter;
    /**
     * The latest suggestion request, replaced on each edit so the one before it can be cancelled.
     */
    private Call<SearchResultResponse> pendingCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything inside that call already sees this mode.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_products);
        readBelowText.setText("Search");

        searchField = findViewById(R.id.etSearchProduct);
        historyArea = findViewById(R.id.llSearchHistory);
        suggestionList = findViewById(R.id.rvSuggestions);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionAdapter = new AutoSuggestionAdapter(this, suggestions);
        suggestionList.setAdapter(suggestionAdapter);
        RecyclerView historyList = findViewById(R.id.rvSearchHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(this, history);
        historyList.setAdapter(historyAdapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces counts as empty and brings
                // the history back.
                suggest(s.toString().trim());
            }
        });
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves other editor actions, such as done, to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            showAllResults(searchField.getText().toString().trim());
            return true;
        });

        // The query runs on an io thread and its rows reach the adapter on the main thread. The
        // subscription is kept in disposables, and an error is ignored, leaving the history empty.
        disposables.add(localDatabase.productSearchHistoryDao().getAllLattestHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Each history row keeps only the stored text.
                    for (ProductHistoryObject item : items) {
                        HistoryItems historyItem = new HistoryItems();
                        historyItem.setName(item.getHistoryText());
                        history.add(historyItem);
                    }
                    historyAdapter.notifyDataSetChanged();
                }, throwable -> {
                }));
    }

    /**
     * Lists the store's products whose name holds the word; an answer to an older word is
     * dropped.
     */
    private void suggest(String word) {
        // Cancelling first means only the request for the newest word can add suggestions.
        // Example: typing m, mi, mil leaves only the mil request live.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        // Old suggestions vanish on every edit, before any answer arrives.
        suggestions.clear();
        suggestionAdapter.notifyDataSetChanged();
        historyArea.setVisibility(word.isEmpty() ? View.VISIBLE : View.GONE);
        if (word.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        try {
            // The word is URL-encoded before it joins the parameters; an encoding failure simply
            // skips the request.
            params.put("search", URLEncoder.encode(word, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        params.put("store_id", storeId);
        params.put("page", "1");
        pendingCall = service.getSearchResult("Bearer " + ConstantAndFunctions.readToFile(savePath, 1), params);
        pendingCall.enqueue(new Callback<SearchResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResultResponse> call, @NonNull Response<SearchResultResponse> response) {
                // isCanceled drops an answer that belongs to a word already replaced. A refused or
                // empty answer leaves the list empty, and onFailure, which also receives
                // cancellations, does nothing.
                if (call.isCanceled() || response.body() == null || response.body().getStatus() != 200) {
                    return;
                }
                for (SearchResultResponse.Product product : response.body().getData().getProducts()) {
                    AutoSuggestionObject suggestion = new AutoSuggestionObject();
                    // Each row shows the name and unit, while the plain name, both ids and the
                    // typed word are kept for the adapter.
                    suggestion.setName(product.getName() + ", " + product.getUnit());
                    suggestion.setOnlyName(product.getName());
                    suggestion.setProductId(product.getProductId());
                    suggestion.setProductStoreId(product.getProductStoreId());
                    suggestion.setTypeWord(word);
                    suggestions.add(suggestion);
                }
                suggestionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<SearchResultResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Keeps the word in the search history and lists every product found for it.
     */
    private void showAllResults(String word) {
        // An empty or blank word does nothing: no history entry and no navigation.
        if (word.isEmpty()) {
            return;
        }
        ProductHistoryObject historyItem = new ProductHistoryObject();
        historyItem.setHistoryText(word);
        // not tied to this screen, which closes at once
        Completable.fromAction(() -> localDatabase.productSearchHistoryDao().insertHistoryItems(historyItem))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> {
                });
        // The list screen receives the word with status search, and finish removes this screen so
        // Back skips it.
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("searchKeyWord", word);
        intent.putExtra("status", "search");
        startActivity(intent);
        finish();
    }
}

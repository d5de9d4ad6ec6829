/*
 * Shows help questions grouped under titled sections, using a sectioned RecyclerView adapter
 * library that calls the section and child create and bind methods below. Each question row starts
 * with its answer hidden. Tapping the row either collapses the answer with a height animation or
 * shows it at once. Only an expansion is reported to the HeaderAndChildPosition listener, with the
 * section and child positions. SectionHeader holds each section's child list, title and an order
 * value used by its compareTo.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.HeaderAndChildPosition;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.NeedHelpObject;
import com.fenvirel.customer.util.DatabaseHelper;
import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

public class NeedHelpAdapter extends SectionRecyclerViewAdapter<NeedHelpAdapter.SectionHeader,
        NeedHelpObject, NeedHelpAdapter.SectionViewHolder, NeedHelpAdapter.ChildViewHolder> {

    Context context;
    /**
     * Called only when a row opens, never when it closes.
     */
    HeaderAndChildPosition positionListener;

    /**
     * The section list goes to the library superclass, which pulls each section's children through
     * getChildItems.
     */
    public NeedHelpAdapter(Context context, List<SectionHeader> sectionItemList, HeaderAndChildPosition positionListener) {
        super(context, sectionItemList);
        this.context = context;
        this.positionListener = positionListener;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        DatabaseHelper db = new DatabaseHelper(context);

        View view = LayoutInflater.from(context).inflate(R.layout.item_need_help, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, final int sectionPosition, final int childPosition, final NeedHelpObject childObject) {

        childViewHolder.question.setText(childObject.getQuestion());
        childViewHolder.question.setTypeface(MasterActivity.regular);
        childViewHolder.answer.setText(childObject.getAnswer());

        childViewHolder.answer.setTypeface(MasterActivity.light);
        // A reused holder may still show another question's answer open.
        childViewHolder.answerLayout.setVisibility(View.GONE);
        // 0 degrees is the closed arrow; the click handler turns it to -180 when the answer opens,
        // so a reused holder needs both values reset together.
        childViewHolder.arrow.setRotation(0);


        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // isShown is true only when the answer is VISIBLE and the row and its ancestors
                // are visible too, so a hidden answer always takes the expand branch.
                if (childViewHolder.answerLayout.isShown()) {
                    childViewHolder.arrow.animate().rotation(0).start();
                    collapse(childViewHolder.answerLayout);
                } else {

                    childViewHolder.arrow.animate().rotation(-180).start();
                    expand(childViewHolder.answerLayout, childPosition);
                    // Gets the tapped row view as well as the positions, after the answer has been
                    // made visible.
                    positionListener.expand(v, sectionPosition, childPosition);

                }
            }
        });

    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.need_help_header, sectionViewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder sectionViewHolder, int position, SectionHeader sectionHeader) {

        // Reads the section's sectionText field directly; getSectionText returns the same value.
        sectionViewHolder.categoryHeading.setText(sectionHeader.sectionText);
        sectionViewHolder.categoryHeading.setTypeface(MasterActivity.regular);


    }

    /**
     * One section of the list: its child questions, its title text and an int order for sorting.
     */
    public static class SectionHeader implements Section<NeedHelpObject>, Comparable<SectionHeader> {

        List<NeedHelpObject> childItems;
        String sectionText;
        int order;

        public SectionHeader(List<NeedHelpObject> childItems, String sectionText, int order) {
            this.childItems = childItems;
            this.sectionText = sectionText;
            this.order = order;
        }

        @Override
        public List<NeedHelpObject> getChildItems() {
            return childItems;
        }

        public String getSectionText() {
            return sectionText;
        }

        @Override
        public int compareTo(SectionHeader o) {

            // A higher order sorts first, so order 5 against 2 gives -1 and 5 comes before 2.
            // Equal orders return 1 from either side, because no branch returns 0.
            if (this.order > o.order)
                return -1;
            return 1;
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView categoryHeading;

        public SectionViewHolder(View itemView) {
            super(itemView);

            categoryHeading = itemView.findViewById(R.id.tvCategoryheading);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView question, answer;
        LinearLayout answerLayout;
        ImageView arrow;

        public ChildViewHolder(View itemView) {
            super(itemView);

            question = itemView.findViewById(R.id.tvQuestion);
            answer = itemView.findViewById(R.id.tvAnswer);

            answerLayout = itemView.findViewById(R.id.llShowAnswer);
            // Starts hidden, so a freshly created row shows only its question.
            answerLayout.setVisibility(View.GONE);

            arrow = itemView.findViewById(R.id.ivViewAnswer);
        }
    }

    /**
     * Shows the view at once, without an animation, at its full height again after a collapse.
     */
    public static void expand(final View v, final int pos) {
        // A collapse leaves a shrunk pixel height in the layout params, so WRAP_CONTENT is needed
        // to let the view measure to its full content again.
        v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setVisibility(View.VISIBLE);

    }

    /**
     * Shrinks the view from its current measured height to nothing, then hides it on the last
     * frame.
     */
    public static void collapse(final View view) {

        // Taken from the last layout pass before the animation starts; every frame computes its
        // height from this fixed starting value.
        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden rather than set to 0. Its height param
                // keeps the last shrunk value, which is why expand resets it.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // With initialHeight 300 px and interpolatedTime 0.25, the height becomes 300
                    // - 75 = 225 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Collapse speed of 1dp/ms
        anim.setDuration((int) (initialHeight / view.getContext().getResources()
                .getDisplayMetrics().density));
        // An initialHeight of 300 px at density 2.0 gives 150 ms, and a zero height gives a
        // zero-length animation.
        view.startAnimation(anim);

    }

}

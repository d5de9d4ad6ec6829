/*
 * Gson binding classes for a wallet reply. The top level holds a status and a Data block. Data
 * holds totals, currency symbols, a rewards count, a telephone value and a list of Credit entries,
 * and each Credit is one credit record. Every scalar value except status and userRewardsAvailable
 * is a string, so any arithmetic needs parsing first. Data and Credit are inner classes, so Java
 * code that creates them directly needs an enclosing UserWalletResponse.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserWalletResponse {

    /**
     * Null when the reply has no data key, so check it before reading credits or totals.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Boxed Integer: null if the key is absent; compare with equals rather than ==.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    /**
     * Both amount and plainAmount are kept exactly as the server sent them; nothing in this class
     * converts them, unlike UpdateCartResponse.Data.getPlainCartTotal.
     */
    public class Credit {

        @SerializedName("customer_credit_id")
        @Expose
        private String customerCreditId;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * Text, not a date type, so sorting by it compares characters rather than time unless the
         * caller parses it first.
         */
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        @SerializedName("plain_amount")
        @Expose
        private String plainAmount;

        public String getAmount() {
            return amount;
        }

        public String getCustomerCreditId() {
            return customerCreditId;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getDescription() {
            return description;
        }

        public String getPlainAmount() {
            return plainAmount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCustomerCreditId(String customerCreditId) {
            this.customerCreditId = customerCreditId;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPlainAmount(String plainAmount) {
            this.plainAmount = plainAmount;
        }

    }

    /**
     * Currency symbols are carried apart from the totals, so the caller decides how to join a
     * symbol with an amount.
     */
    public class Data {

        /**
         * A single string, not a number type; parse it before comparing.
         */
        @SerializedName("results")
        @Expose
        private String results;
        @SerializedName("credits")
        @Expose
        private List<Credit> credits = null;

        /**
         * Declared above the creditTotal field it returns; Java allows a field to follow the
         * methods that use it, so this order has no effect.
         */
        public String getCreditTotal() {
            return creditTotal;
        }

        @SerializedName("credit_total")
        @Expose
        private String creditTotal;
        @SerializedName("total")
        @Expose
        private String total;
        @SerializedName("plain_total")
        @Expose
        private String plainTotal;
        @SerializedName("right_symbol_currency")
        @Expose
        private String rightSymbolCurrency;
        @SerializedName("left_symbol_currency")
        @Expose
        private String leftSymbolCurrency;
        /**
         * The only numeric field in Data; it is null when the key is absent, so unboxing it to int
         * can throw NullPointerException.
         */
        @SerializedName("user_rewards_available")
        @Expose
        private Integer userRewardsAvailable;
        @SerializedName("telephone")
        @Expose
        private String telephone;

        public List<Credit> getCredits() {
            return credits;
        }

        public String getLeftSymbolCurrency() {
            return leftSymbolCurrency;
        }

        public String getPlainTotal() {
            return plainTotal;
        }

        public String getResults() {
            return results;
        }

        public String getRightSymbolCurrency() {
            return rightSymbolCurrency;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTotal() {
            return total;
        }

        public Integer getUserRewardsAvailable() {
            return userRewardsAvailable;
        }

        public void setCreditTotal(String creditTotal) {
            this.creditTotal = creditTotal;
        }

        public void setCredits(List<Credit> credits) {
            this.credits = credits;
        }

        public void setLeftSymbolCurrency(String leftSymbolCurrency) {
            this.leftSymbolCurrency = leftSymbolCurrency;
        }

        public void setPlainTotal(String plainTotal) {
            this.plainTotal = plainTotal;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public void setRightSymbolCurrency(String rightSymbolCurrency) {
            this.rightSymbolCurrency = rightSymbolCurrency;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUserRewardsAvailable(Integer userRewardsAvailable) {
            this.userRewardsAvailable = userRewardsAvailable;
        }
    }
}

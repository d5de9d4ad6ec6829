/*
 * Maps a rewards reply onto Java objects through Gson. It uses the same data/message/status
 * envelope, with data holding a results string, a count of available rewards, a total and the list
 * of reward entries. Getters return stored fields and setters overwrite them without checks.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardResponse {
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * No initializer, so it stays null when message is absent, the same as an explicit null.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public List<Message> getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Non-static inner class, like Reward, so code building one by hand needs an enclosing
     * RewardResponse instance.
     */
    public class Data {

        @SerializedName("results")
        @Expose
        private String results;
        /**
         * An Integer, while reward_total is text. A missing count is null, and the total must be
         * parsed before arithmetic; for example, "150" becomes 150.
         */
        @SerializedName("user_rewards_available")
        @Expose
        private Integer userRewardsAvailable;
        @SerializedName("reward_total")
        @Expose
        private String rewardTotal;
        /**
         * Null when rewards is missing. Otherwise elements keep JSON array order.
         */
        @SerializedName("rewards")
        @Expose
        private List<Reward> rewards = null;

        public String getResults() {
            return results;
        }

        public String getRewardTotal() {
            return rewardTotal;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<Reward> getRewards() {
            return rewards;
        }
        public Integer getUserRewardsAvailable() {
            return userRewardsAvailable;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public void setRewardTotal(String rewardTotal) {
            this.rewardTotal = rewardTotal;
        }

        public void setRewards(List<Reward> rewards) {
            this.rewards = rewards;
        }

        public void setUserRewardsAvailable(Integer userRewardsAvailable) {
            this.userRewardsAvailable = userRewardsAvailable;
        }

    }

    /**
     * One entry of the rewards array. Every field is a String, so points arrives as text even when
     * the JSON sends a number.
     */
    public class Reward {

        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * plain_points and points are separate keys filled independently; nothing here relates one
         * to the other.
         */
        @SerializedName("plain_points")
        @Expose
        private String plainPoints;
        @SerializedName("points")
        @Expose
        private String points;
        @SerializedName("order_id")
        @Expose
        private String orderId;
        @SerializedName("href")
        @Expose
        private String href;

        public String getDateAdded() {
            return dateAdded;
        }

        public String getDescription() {
            return description;
        }

        public String getPlainPoints() {
            return plainPoints;
        }

        public String getPoints() {
            return points;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getHref() {
            return href;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPlainPoints(String plainPoints) {
            this.plainPoints = plainPoints;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

}

/*
 * Pairs a heading with its description text; both fields are package-visible and stay null until
 * set.
 */
package com.fenvirel.customer.model;

public class ProductDetailsObject {

    String heading;
    String description;

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }
}

// Stand-in for Firebase's component container: gives the instance made for a type.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}

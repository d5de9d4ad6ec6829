// Stand-in for Firebase's component factory: makes the instance of one component.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}

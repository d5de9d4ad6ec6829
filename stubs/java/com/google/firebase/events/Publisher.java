// Stand-in for Firebase's event publisher: the sending side of the component runtime's bus.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}

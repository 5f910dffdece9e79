/*
 * Contract for handing a GestureDetector to an implementer to register.
 */
package it.norrera.basic;

import android.view.GestureDetector;

public interface GestureRegistrar {
    void register(GestureDetector detector);
}

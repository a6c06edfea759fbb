// A stand-in for the stepper library (com.stepstone.stepper), not the library: only what the app calls.
package com.stepstone.stepper;

public interface Step {
}

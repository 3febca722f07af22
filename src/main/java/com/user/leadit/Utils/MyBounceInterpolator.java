/*
 * Maps animation time to a damped bounce: 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t =
 * 0 and settles toward 1.
 */
package com.user.leadit.Utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // E.g. amplitude 0.2, frequency 20, t = 1: e^−5 ≈ 0.0067, cos 20 ≈ 0.408, result ≈ 0.997.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}

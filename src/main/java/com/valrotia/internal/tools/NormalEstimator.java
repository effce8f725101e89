/*
 * Keeps a running mean and population variance over numbers fed one at a time, either through
 * handle directly or from a whole list by the static factory. Each update stores a fresh variance,
 * so the getters only read fields. A value counts as valid when it lies below the mean or at most
 * one standard deviation above it.
 */
package com.valrotia.internal.tools;

import java.util.List;

public class NormalEstimator {

    private long size = 0;
    private double mean = 0;
    private double sumOfSquaredDeviations = 0;
    private double variance = 0;

    public static NormalEstimator getNormalEstimator(List<Double> list){
        NormalEstimator normalEstimator = new NormalEstimator();
        for(Double num : list)
            normalEstimator.handle(num);
        return normalEstimator;
    }

    // Welford's online update of mean and variance
    public void handle(double x) {
        size ++;
        double prevMean = mean;
        mean = mean + (x - mean) / size;
        sumOfSquaredDeviations = sumOfSquaredDeviations + (x - prevMean) * (x - mean);
        // Divides by the count, not by the count minus one, and stays 0 until there are two
        // samples; feeding 2 then 4 gives mean 3, a sum of 2 and variance 1.
        variance = size > 1 ? sumOfSquaredDeviations / size : 0;
    }

    public long numSamples() {
        return size;
    }

    public double mean() {
        return mean;
    }

    public double variance() {
        return variance;
    }

    public double standardDeviation() {
        return Math.sqrt(variance());
    }

    public double getMs(double x){
        return Math.pow(x - mean, 2);
    }

    public boolean isValid(double x){
        // With mean 3 and variance 1, the values 0 and 3.5 pass, while 5 fails because its squared
        // gap of 4 exceeds 1.
        return x < mean() || Math.pow(x - mean, 2) <= variance;
    }

    @Override
    public String toString() {
        return "Norm(mean=" + mean() + ", stdDev=" + standardDeviation() + ")[numSamples=" + numSamples() + "]";
    }

}

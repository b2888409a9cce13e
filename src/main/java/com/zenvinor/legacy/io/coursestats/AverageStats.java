/*
 * Keeps running sums of left, right and raw times with a sample count and returns integer
 * averages. The constructor counts its arguments as the first sample, so the count starts at 1.
 */
package com.zenvinor.legacy.io.coursestats;

public class AverageStats {
 
    protected int sampleCount = 0,
        rawTimeSum,
        rightTimeSum,
        leftTimeSum,
        base;

    public int averageRawTime(){
        // Integer division truncates: a sum of 7 over 2 samples gives 3.
        return rawTimeSum / sampleCount;
    }
    
    public int averageRightTime(){
        return rightTimeSum / sampleCount;
    }
    
    public int averageLeftTime(){
        return leftTimeSum / sampleCount;
    }
    
    /**
     * A time below zero is left out of its sum, but the count still goes up: seeding leftTime 10
     * and then adding leftTime -1 gives 10 / 2 = 5.
     */
    public void addSample( int leftTime, int rightTime, int rawTime ){
        
        if( leftTime > -1 ){
            leftTimeSum += leftTime;
        }
        if( rightTime > -1 ){
            rightTimeSum += rightTime;
        }
        if( rawTime > - 1 ){
            rawTimeSum += rawTime;
        }
        
        sampleCount += 1;
    }

    public AverageStats( int base, int leftTime, int rightTime, int rawTime ) {
        // sum the values to start
        this.base = base;
        leftTimeSum = leftTime;
        rightTimeSum = rightTime;
        rawTimeSum = rawTime;
        sampleCount = 1;
    }
}

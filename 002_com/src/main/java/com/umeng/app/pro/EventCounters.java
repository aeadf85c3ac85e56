/*
 * Holds six public counters. reset sets all of them to zero, incrementAll adds one to each, and
 * each single-letter method adds one to its matching counter. The counters wrap around past
 * Integer.MAX_VALUE.
 */
package com.umeng.app.pro;

public class EventCounters {
    public int countA = 0;
    public int countB = 0;
    public int countC = 0;
    public int countD = 0;
    public int countE = 0;
    public int countF = 0;

    public void reset(){
        countB = 0;
        countA = 0;
        countC = 0;
        countD = 0;
        countE = 0;
        countF = 0;
    }

    public void incrementAll(){
        countB ++;
        countA ++;
        countC ++;
        countD ++;
        countE ++;
        countF ++;
    }

    public void incrementC(){
        countC ++;
    }

    public void incrementD(){
        countD ++;
    }

    public void incrementA(){
        countA ++;
    }

    public void incrementF(){
        countF ++;
    }

    public void incrementE(){
        countE ++;
    }

    public void incrementB(){
        countB ++;
    }
}

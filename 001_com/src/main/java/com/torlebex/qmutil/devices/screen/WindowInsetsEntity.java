/*
 * Holds one inset result: the size on one edge and that edge as a Gravity constant.
 */
package com.torlebex.qmutil.devices.screen;

public class WindowInsetsEntity {
    public int height;
    public int gravity;

    @Override
    public String toString() {
        return "{" +
                "height=" + height +
                ", gravity=" + gravity +
                '}';
    }
}

/*
 * Generic holder that wraps a list of results of element type T.
 */
package com.elterel.hy.wsl.elterel.view;

import java.util.ArrayList;

public class Data<T> {
    public ArrayList<T> results;
}

/*
 * Generic holder whose public post list carries the items of one parsed reply.
 */
package com.elterel.hy.wsl.elterel.bean;

import java.util.List;

public class PostResultBean<T> {

    public List<T> post;

}

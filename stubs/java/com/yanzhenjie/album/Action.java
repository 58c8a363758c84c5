// Stand-in for Album's Action: the callback that receives a result (or a cancel message).
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}

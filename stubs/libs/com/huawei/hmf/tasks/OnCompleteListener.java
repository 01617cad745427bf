// Stand-in for Huawei HMF's OnCompleteListener (not served by the registry).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

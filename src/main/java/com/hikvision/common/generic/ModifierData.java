/*
 * Pairs a fixed data value with a replaceable modifier, e.g. a list item and whether it is
 * selected; only the modifier can change after construction.
 */
package com.hikvision.common.generic;

/**
 * 带修饰值的数据, 如列表项数据与其选中状态
 *
 * @param <T> 数据类型
 * @param <M> 修饰值类型
 */
public class ModifierData<T, M> {

    private final T data;

    private M mod;

    public ModifierData(T data, M mod) {
        this.data = data;
        this.mod = mod;
    }

    public T getData() {
        return data;
    }

    public M getMod() {
        return mod;
    }

    public void setMod(M mod) {
        this.mod = mod;
    }
}

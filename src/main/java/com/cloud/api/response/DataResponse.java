/*
 * Gson-filled page. Both fields are null when absent, and a null hasNextPage does not equal 1.
 */
package com.cloud.api.response;

import java.util.List;

/**
 * 列表类接口的 data 部分。hasNextPage 为 1 表示还有下一页。
 */
public class DataResponse<T> {

    private List<T> list;
    private Integer hasNextPage;

    public List<T> getList() {
        return list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }
}

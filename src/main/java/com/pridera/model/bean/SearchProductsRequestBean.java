/*
 * Builds the product search query string with phone, token and search_words always present; a null
 * value is written as the text 'null'.
 */
package com.pridera.model.bean;

public class SearchProductsRequestBean extends BaseRequestBean {

    private String searchStr;

    public SearchProductsRequestBean(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    public String toString() {
        String strParams = "phone" + "=" + getPhone();
        strParams += "&" + "token" + "=" + getToken();
        strParams += "&" + "search_words" + "=" + searchStr;
        return strParams;
    }
}

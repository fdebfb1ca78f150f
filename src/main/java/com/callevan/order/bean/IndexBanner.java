/*
 * Holds the banner pictures as a list of Element entries, each wrapping one pic string.
 */
package com.callevan.order.bean;

import java.util.List;

public class IndexBanner {

    private List<Element> pics;

    public List<Element> getPics() {
        return pics;
    }

    public static class Element {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}

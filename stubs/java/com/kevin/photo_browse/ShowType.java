// Stand-in for PhotoBrowse (com.kevin.photo_browse.ShowType): what PhotoBrowse is given to show.
package com.kevin.photo_browse;

public enum ShowType {
    SINGLE_URL
}

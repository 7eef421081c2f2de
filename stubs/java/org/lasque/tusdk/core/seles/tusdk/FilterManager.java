// Stand-in for the TuSDK filter manager (a renderer); it holds no filters.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {
    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}

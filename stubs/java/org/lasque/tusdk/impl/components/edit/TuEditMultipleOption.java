// Stand-in for the TuSDK photo editor options; the stand-in editor has no tools to configure.
package org.lasque.tusdk.impl.components.edit;

public class TuEditMultipleOption {
    public TuEditMultipleFragment fragment() { return new TuEditMultipleFragment(); }
}

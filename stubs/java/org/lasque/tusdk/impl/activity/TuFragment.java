// Stand-in for the TuSDK component screen base.
package org.lasque.tusdk.impl.activity;

public class TuFragment {
}

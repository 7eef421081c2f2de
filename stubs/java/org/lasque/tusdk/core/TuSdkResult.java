// Stand-in for the TuSDK component result: the saved picture.
package org.lasque.tusdk.core;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public class TuSdkResult {
    public ImageSqlInfo imageSqlInfo;
}

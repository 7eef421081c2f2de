// Stand-in for the TuSDK saved-picture record.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}

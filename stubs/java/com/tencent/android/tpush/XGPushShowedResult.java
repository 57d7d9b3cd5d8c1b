// Stand-in for the XG push result of a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}

// Stand-in for an XG push pass-through text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}

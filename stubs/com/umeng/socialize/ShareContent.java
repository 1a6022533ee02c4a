/* Stand-in for the Umeng social SDK's share content (share service, not rebuilt): nothing here
 * reads what it would carry. */
package com.umeng.socialize;

public class ShareContent {
}

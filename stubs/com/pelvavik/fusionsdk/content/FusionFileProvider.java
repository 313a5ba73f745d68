// Stand-in for the ad-bidding host SDK's FileProvider: androidx FileProvider under the host's name
// (getUriForFile is inherited).
package com.pelvavik.fusionsdk.content;

import androidx.core.content.FileProvider;

public class FusionFileProvider extends FileProvider {
}

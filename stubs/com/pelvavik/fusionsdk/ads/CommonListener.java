// Stand-in for the ad-bidding host SDK (the program that loads the plug-in): the listener type
// its loaders are parameterised with. The plug-in calls no member of it.
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
}

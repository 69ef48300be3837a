package com.drateno.sdk.game.community;

/** Community adapter of the Unicom channel; no community feature is used. */
public class YgCommunityAdapterUnicom {
}

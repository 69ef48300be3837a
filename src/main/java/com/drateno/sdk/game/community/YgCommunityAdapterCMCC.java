package com.drateno.sdk.game.community;

/** Community adapter of the CMCC channel; no community feature is used. */
public class YgCommunityAdapterCMCC {
}

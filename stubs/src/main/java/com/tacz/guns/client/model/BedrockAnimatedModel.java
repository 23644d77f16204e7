// Stand-in for the gun mod's BedrockAnimatedModel: only the members the mod calls.
package com.tacz.guns.client.model;

public class BedrockAnimatedModel {
}

// Stand-in for the gun mod's BedrockAnimationFile: only the members the mod calls.
package com.tacz.guns.client.resource.pojo.animation.bedrock;

public class BedrockAnimationFile {
}

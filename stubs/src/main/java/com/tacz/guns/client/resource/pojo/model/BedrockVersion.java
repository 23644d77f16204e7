// Stand-in for the gun mod's BedrockVersion: only the members the mod calls.
package com.tacz.guns.client.resource.pojo.model;

public class BedrockVersion {
}

// Stand-in for the gun mod's BedrockPart: one bone of a Bedrock model, in its tree.
package com.tacz.guns.client.model.bedrock;

import java.util.ArrayList;
import java.util.List;

public class BedrockPart {
    public final String name;
    public BedrockPart parent;
    public final List<BedrockPart> children = new ArrayList<>();
    public boolean visible = true;

    public BedrockPart(String name) {
        this.name = name;
    }

    public void addChild(BedrockPart child) {
        child.parent = this;
        children.add(child);
    }
}

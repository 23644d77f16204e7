// Stand-in for the gun mod's CommonAttachmentIndex: a loaded attachment, its index file and its data.
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.AttachmentIndexPOJO;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

public class CommonAttachmentIndex {
    private final AttachmentIndexPOJO pojo;
    private final AttachmentData data;

    public CommonAttachmentIndex(AttachmentIndexPOJO pojo, AttachmentData data) {
        this.pojo = pojo;
        this.data = data;
    }

    public AttachmentIndexPOJO getPojo() {
        return pojo;
    }

    public AttachmentData getData() {
        return data;
    }

    public AttachmentType getType() {
        return pojo.getType();
    }
}

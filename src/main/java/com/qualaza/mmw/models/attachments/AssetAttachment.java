package com.qualaza.mmw.models.attachments;

import androidx.room.Entity;

/**
 * Attachment of an asset. It has the job attachment's fields; jobId holds the id the rows are
 * looked up by (the asset id, or the job id for the job's asset attachments).
 */
@Entity(tableName = "asset_attachment")
public class AssetAttachment extends JobAttachment {

    /**
     * Adds no fields, so its table has exactly the inherited JobAttachment columns.
     */
    public AssetAttachment() {
    }
}

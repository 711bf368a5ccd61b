/*
 * A plain class that declares no members and no parent type.
 */
package com.qualaza.mmw.models.attachments.viewModels

class JobAttachmentVM {

}

package app.community.postdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garreno.app.api.Resource
import java.io.File

/*
 * The post detail screen reads FileStateViewModel's inputs and results under the names of what
 * they carry; each name below is the field whose RepositoryInvoker index makes that call.
 */
val FileStateViewModel.postDetailRequest: MutableLiveData<Any?> get() = queryInput as MutableLiveData<Any?>
val FileStateViewModel.postDetail: LiveData<*> get() = queryResult
val FileStateViewModel.commentsRequest: MutableLiveData<Any?> get() = titleInput as MutableLiveData<Any?>
val FileStateViewModel.commentsResponse: LiveData<*> get() = titleResult
val FileStateViewModel.newCommentRequest: MutableLiveData<Any?> get() = likeInput as MutableLiveData<Any?>
val FileStateViewModel.createdComment: LiveData<*> get() = likeResult
val FileStateViewModel.uploadRequest: MutableLiveData<Any?> get() = shareInput as MutableLiveData<Any?>
val FileStateViewModel.uploadResponse: LiveData<*> get() = shareResult
val FileStateViewModel.editCommentRequest: MutableLiveData<Any?> get() = reportInput as MutableLiveData<Any?>
val FileStateViewModel.editedComment: LiveData<*> get() = reportResult
val FileStateViewModel.deleteCommentResult: LiveData<*> get() = deleteResult
val FileStateViewModel.commentByIdRequest: MutableLiveData<Any?> get() = editInput as MutableLiveData<Any?>
val FileStateViewModel.commentByIdResponse: LiveData<*> get() = editResult
val FileStateViewModel.likeRequest: MutableLiveData<Any?> get() = voteInput as MutableLiveData<Any?>
val FileStateViewModel.unlikeRequest: MutableLiveData<Any?> get() = followInput as MutableLiveData<Any?>
val FileStateViewModel.unlikeResult: LiveData<*> get() = followResult
val FileStateViewModel.blockUserResult: LiveData<*> get() = blockResult
val FileStateViewModel.reportUserResult: LiveData<*> get() = saveResult
val FileStateViewModel.hideCommentResult: LiveData<*> get() = hideResult
val FileStateViewModel.reportCommentResult: LiveData<*> get() = copyResult
val FileStateViewModel.postLoading: LiveData<*> get() = isLoading
val FileStateViewModel.dataLoaded: Boolean get() = fileLoaded

/** The compressed image to send, kept (with its path) in the saved state. */
var FileStateViewModel.compressedImage: File?
    get() = file
    set(value) = setFile(value)

/** The image as picked, before compression. */
var FileStateViewModel.pickedImage: File?
    get() = pendingFile
    set(value) { pendingFile = value }

var FileStateViewModel.commentText: String
    get() = keyword
    set(value) { keyword = value }

fun FileStateViewModel.updateImage(value: File?) = setFile(value)

/** The comment a delete took off the server, once it is gone. */
val FileStateViewModel.commentRemovedEvent: LiveData<Any?>
    get() = (deleteResult as LiveData<Any?>).map { if ((it as Resource<*>?)?.status == Resource.Status.SUCCESS) deleteInput.value else null }

/** Set once a user was blocked. */
val FileStateViewModel.userBlockedEvent: LiveData<Any?>
    get() = (blockResult as LiveData<Any?>).map { if ((it as Resource<*>?)?.status == Resource.Status.SUCCESS) it else null }

/** The message of a failed post load. */
val FileStateViewModel.postError: LiveData<String?>
    get() = (queryResult as LiveData<Any?>).map { (it as Resource<*>?)?.takeIf { r -> r.status == Resource.Status.ERROR }?.msg }


/** The post's like and comment row acts once the post detail has loaded. */
fun FileStateViewModel.isInteractionEnabled() = (postDetail.value as? Resource<*>)?.status == Resource.Status.SUCCESS

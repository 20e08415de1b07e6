package app.community.postdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
val FileStateViewModel.likeRequest: MutableLiveData<Any?> get() = pinInput as MutableLiveData<Any?>
val FileStateViewModel.unlikeRequest: MutableLiveData<Any?> get() = replyInput as MutableLiveData<Any?>
val FileStateViewModel.unlikeResult: LiveData<*> get() = replyResult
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

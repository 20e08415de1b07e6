// Stand-in for the operations of Amplify's S3 storage plugin (aws-storage-s3, not served): each
// operation holds the storage work it was built with; its static entry point (the library's
// background lambda, called through app.dispatch3.DispatchRunnable) runs that work once.
package com.amplifyframework.storage.s3.operation

import com.amplifyframework.storage.s3.request.AWSS3StorageDownloadFileRequest
import com.amplifyframework.storage.s3.request.AWSS3StoragePathUploadRequest
import com.amplifyframework.storage.s3.request.AWSS3StorageUploadRequest
import java.io.File
import java.io.InputStream

abstract class S3Operation(private val work: () -> Unit) {
    private var started = false

    fun runWork() {
        if (!started) {
            started = true
            work()
        }
    }
}

class AWSS3StorageGetPresignedUrlOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun b(op: AWSS3StorageGetPresignedUrlOperation) = op.runWork() }
}

class AWSS3StorageListOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun b(op: AWSS3StorageListOperation) = op.runWork() }
}

class AWSS3StoragePathGetPresignedUrlOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun a(op: AWSS3StoragePathGetPresignedUrlOperation) = op.runWork() }
}

class AWSS3StoragePathListOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun a(op: AWSS3StoragePathListOperation) = op.runWork() }
}

class AWSS3StoragePathRemoveOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun a(op: AWSS3StoragePathRemoveOperation) = op.runWork() }
}

class AWSS3StorageRemoveOperation(work: () -> Unit) : S3Operation(work) {
    companion object { @JvmStatic fun a(op: AWSS3StorageRemoveOperation) = op.runWork() }
}

/** An operation whose work takes the request it is started with; it runs once. */
abstract class S3RequestOperation<R>(private val work: (R) -> Unit) {
    private var started = false

    fun runWork(request: R) {
        if (!started) {
            started = true
            work(request)
        }
    }
}

class AWSS3StorageDownloadFileOperation(work: (AWSS3StorageDownloadFileRequest) -> Unit) :
    S3RequestOperation<AWSS3StorageDownloadFileRequest>(work) {
    companion object { @JvmStatic fun a(op: AWSS3StorageDownloadFileOperation, request: AWSS3StorageDownloadFileRequest) = op.runWork(request) }
}

class AWSS3StoragePathUploadFileOperation(work: (AWSS3StoragePathUploadRequest<File>) -> Unit) :
    S3RequestOperation<AWSS3StoragePathUploadRequest<File>>(work) {
    companion object { @JvmStatic fun d(op: AWSS3StoragePathUploadFileOperation, request: AWSS3StoragePathUploadRequest<File>) = op.runWork(request) }
}

class AWSS3StorageUploadFileOperation(work: (AWSS3StorageUploadRequest<File>) -> Unit) :
    S3RequestOperation<AWSS3StorageUploadRequest<File>>(work) {
    companion object { @JvmStatic fun d(op: AWSS3StorageUploadFileOperation, request: AWSS3StorageUploadRequest<File>) = op.runWork(request) }
}

class AWSS3StorageUploadInputStreamOperation(work: (AWSS3StorageUploadRequest<InputStream>) -> Unit) :
    S3RequestOperation<AWSS3StorageUploadRequest<InputStream>>(work) {
    companion object { @JvmStatic fun c(op: AWSS3StorageUploadInputStreamOperation, request: AWSS3StorageUploadRequest<InputStream>) = op.runWork(request) }
}

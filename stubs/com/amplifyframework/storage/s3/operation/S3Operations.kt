// Stand-in for the operations of Amplify's S3 storage plugin (aws-storage-s3, not served): each
// operation holds the storage work it was built with; its static entry point (the library's
// background lambda, called through app.dispatch3.DispatchRunnable) runs that work once.
package com.amplifyframework.storage.s3.operation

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

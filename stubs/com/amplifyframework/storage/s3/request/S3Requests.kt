// Stand-in for the requests of Amplify's S3 storage plugin (aws-storage-s3, not served): what an
// operation of com.amplifyframework.storage.s3.operation is started with.
package com.amplifyframework.storage.s3.request

import com.amplifyframework.storage.StoragePath
import java.io.File

/** Fetch the object stored under key into the local file. */
class AWSS3StorageDownloadFileRequest(val key: String, val local: File)

/** Put local (a file or an input stream) under the given storage path. */
class AWSS3StoragePathUploadRequest<L>(val path: StoragePath, val local: L)

/** Put local (a file or an input stream) under key. */
class AWSS3StorageUploadRequest<L>(val key: String, val local: L)

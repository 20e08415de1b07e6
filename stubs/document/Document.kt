// Stand-in: a free-form document value; smithy-kotlin's Document.
package document

typealias Document = aws.smithy.kotlin.runtime.content.Document

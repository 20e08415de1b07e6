// Stand-in: a free-form JSON document value; smithy-kotlin's Document.
package document

typealias DocumentValue = aws.smithy.kotlin.runtime.content.Document

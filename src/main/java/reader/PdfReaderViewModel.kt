package reader

/** The reader's view model under the name the download helper imports. */
typealias PdfReaderViewModel = pdfreader.PdfReaderViewModel

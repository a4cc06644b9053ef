package app.requests

typealias RequestParams = app.request.RequestParams

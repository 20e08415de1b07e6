package app.executors

import java.util.concurrent.Executor

/** Stand-in for the executor camera tasks run on. */
interface TaskExecutor : Executor

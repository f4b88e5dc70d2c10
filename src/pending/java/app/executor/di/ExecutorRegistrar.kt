/*
 * Supplies coroutine dispatchers to a component container. Each factory instance looks up one
 * qualified Executor from the container, chosen by its variant number, and wraps it with
 * CoroutineBuilders.fromExecutor. The four shared instances in the companion use variants 0 to 3,
 * covering the I/O, light, blocking and UI keys in that order.
 */
package app.executor.di

import app.database.ScanDao
import components.ComponentFactory
import components.QualifiedKey
import dispatchers.CoroutineBuilders
import qualifiers.BlockingExecutor
import qualifiers.IoExecutor
import qualifiers.LightExecutor
import qualifiers.UiExecutor
import java.util.concurrent.Executor

class ExecutorRegistrar(
    val variant: Int,
) : ComponentFactory<Any> {
    /**
     * The branches differ only in keyClass. qualifierClass stays Executor::class.java in every
     * branch, so keyClass alone decides which registered executor is fetched.
     */
    override fun create(container: ScanDao): Any {
        when (variant) {
            0 -> {
                return CoroutineBuilders.fromExecutor(
                    container.get(
                        QualifiedKey(
                            keyClass = IoExecutor::class.java,
                            qualifierClass = Executor::class.java,
                        )
                    )
                )
            }
            1 -> {
                return CoroutineBuilders.fromExecutor(
                    container.get(
                        QualifiedKey(
                            keyClass = LightExecutor::class.java,
                            qualifierClass = Executor::class.java,
                        )
                    )
                )
            }
            2 -> {
                return CoroutineBuilders.fromExecutor(
                    container.get(
                        QualifiedKey(
                            keyClass = BlockingExecutor::class.java,
                            qualifierClass = Executor::class.java,
                        )
                    )
                )
            }
            else -> {
                // Any variant other than 0, 1 or 2 lands here. uiExecutorFactory uses 3, but a
                // factory built with 7 would resolve the same UI executor.
                return CoroutineBuilders.fromExecutor(
                    container.get(
                        QualifiedKey(
                            keyClass = UiExecutor::class.java,
                            qualifierClass = Executor::class.java,
                        )
                    )
                )
            }
        }
    }

    /**
     * One shared instance per branch, so callers need not construct factories with a raw variant
     * number.
     */
    companion object {
        val ioExecutorFactory: ExecutorRegistrar = ExecutorRegistrar(variant = 0)

        val lightExecutorFactory: ExecutorRegistrar = ExecutorRegistrar(variant = 1)

        val blockingExecutorFactory: ExecutorRegistrar = ExecutorRegistrar(variant = 2)

        val uiExecutorFactory: ExecutorRegistrar = ExecutorRegistrar(variant = 3)
    }
}

/*
 * Signs transactions locally with the held credentials and sends them to the node as raw
 * transactions through Web3j. It keeps its own nonce counter, so consecutive sends do not each ask
 * the node for a nonce. The counter starts at -1, meaning unknown; the synchronized nonce methods
 * fill it from the node's pending transaction count and then advance it by one per send.
 * signAndSend compares the node's returned hash with the locally computed one, and read-only calls
 * throw when the EVM reverts them.
 */
package com.solvetra.adapter;

import com.alvalix.common.ConnectManager;

import java.io.IOException;
import java.math.BigInteger;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthGetCode;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.exceptions.ContractCallException;
import org.web3j.tx.exceptions.TxHashMismatchException;
import org.web3j.tx.response.TransactionReceiptProcessor;
import org.web3j.utils.Numeric;
import org.web3j.utils.TxHashVerifier;

final class EVMTransactionManager extends TransactionManager {

    public final Credentials credentials;
    public TxHashVerifier txHashVerifier;
    /**
     * Holds the last nonce handed out, or a negative value while it must be fetched from the node.
     * After construction it is written only inside synchronized methods.
     */
    private volatile BigInteger nonce;
    private Web3j web3j;

    /**
     * Every constructor starts the nonce at -1, so the first send asks the node for it.
     */
    public EVMTransactionManager(Web3j web3j, Credentials credentials) {
        super(web3j, credentials.getAddress());
        this.nonce = BigInteger.valueOf(-1L);
        this.txHashVerifier = new TxHashVerifier();
        this.web3j = web3j;
        this.credentials = credentials;
    }

    /**
     * attempts and sleepDuration go to the superclass, which uses them to poll for the transaction
     * receipt.
     */
    public EVMTransactionManager(Web3j web3j, Credentials credentials, int attempts, long sleepDuration) {
        super(web3j, attempts, sleepDuration, credentials.getAddress());
        this.nonce = BigInteger.valueOf(-1L);
        this.txHashVerifier = new TxHashVerifier();
        this.web3j = web3j;
        this.credentials = credentials;
    }

    public EVMTransactionManager(Web3j web3j, Credentials credentials, TransactionReceiptProcessor transactionReceiptProcessor) {
        super(transactionReceiptProcessor, credentials.getAddress());
        this.nonce = BigInteger.valueOf(-1L);
        this.txHashVerifier = new TxHashVerifier();
        this.web3j = web3j;
        this.credentials = credentials;
    }

    /**
     * Reads the count at the PENDING block, so transactions still waiting in the node's pool are
     * counted. That count is the nonce the next transaction should use. Any failure, checked or
     * not, is rethrown unchanged through sneakyThrow.
     */
    private final BigInteger getNonce() {
        try {
            return this.web3j.ethGetTransactionCount(this.credentials.getAddress(), DefaultBlockParameterName.PENDING).send().getTransactionCount();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void assertCallNotReverted(EthCall ethCall) {
        if (ethCall.isReverted()) {
            throw new ContractCallException(String.format("Contract Call has been reverted by the EVM with the reason: '%s'.", ethCall.getRevertReason()));
        }
    }

    @Override
    public EthGetCode getCode(String contractAddress, DefaultBlockParameter defaultBlockParameter) throws IOException {
        return this.web3j.ethGetCode(contractAddress, defaultBlockParameter).send();
    }

    /**
     * Queries the node only while the nonce is unknown. This is the last nonce handed out, not the
     * next one: the node's pending count less one.
     */
    public final synchronized BigInteger getCurrentNonce() {
        // Example: with a pending count of 7, the stored value becomes 6, and a following
        // getNextNonce returns 7.
        if (this.nonce.signum() == -1) {
            this.nonce = getNonce().subtract(BigInteger.ONE);
        }
        return this.nonce;
    }

    public final synchronized BigInteger getNextNonce() {
        // When the nonce is unknown, the pending count itself is used (for example 7); otherwise 7
        // becomes 8. Both paths store the value they return, so the next call continues from it.
        this.nonce = this.nonce.signum() == -1 ? getNonce() : this.nonce.add(BigInteger.ONE);
        return this.nonce;
    }

    public final TxHashVerifier getTxHashVerifier() {
        return this.txHashVerifier;
    }

    public final synchronized void resetNonce() {
        // Always queries the node, unlike getCurrentNonce, so the next getNextNonce returns
        // exactly the node's pending count.
        this.nonce = getNonce().subtract(BigInteger.ONE);
    }

    @Override
    public String sendCall(String to, String data, DefaultBlockParameter defaultBlockParameter) throws IOException {
        EthCall ethCall = this.web3j.ethCall(Transaction.createEthCallTransaction(getFromAddress(), to, data), defaultBlockParameter).send();
        // A reverted call throws ContractCallException with the revert reason instead of returning
        // a value.
        assertCallNotReverted(ethCall);
        return ethCall.getValue();
    }

    @Override
    public EthSendTransaction sendEIP1559Transaction(long chainId, BigInteger maxPriorityFeePerGas, BigInteger maxFeePerGas, BigInteger gasLimit, String to, String data, BigInteger value, boolean constructor) throws IOException {
        // The nonce is taken before signing, so a send that throws still leaves the counter
        // advanced until resetNonce or setNonce changes it.
        return signAndSend(RawTransaction.createTransaction(chainId, getNextNonce(), gasLimit, to, value, data, maxPriorityFeePerGas, maxFeePerGas));
    }

    @Override
    public EthSendTransaction sendTransaction(BigInteger gasPrice, BigInteger gasLimit, String to, String data, BigInteger value, boolean constructor) throws IOException {
        return signAndSend(RawTransaction.createTransaction(getNextNonce(), gasPrice, gasLimit, to, value, data));
    }

    public final synchronized void setNonce(BigInteger nonce) {
        this.nonce = nonce;
    }

    public final void setTxHashVerifier(TxHashVerifier txHashVerifier) {
        this.txHashVerifier = txHashVerifier;
    }

    public final void setWeb3j(Web3j web3j) {
        this.web3j = web3j;
    }

    public final String sign(RawTransaction rawTransaction) {
        // EIP-1559 transactions carry their own chain id, which is what gets signed; every other
        // type is signed with the chain id held by ConnectManager.INSTANCE.
        return Numeric.toHexString(TransactionEncoder.signMessage(rawTransaction, rawTransaction.getType().equals(TransactionType.EIP1559) ? ((Transaction1559) rawTransaction.getTransaction()).getChainId() : ConnectManager.INSTANCE.getChainId(), this.credentials));
    }

    public final EthSendTransaction signAndSend(RawTransaction rawTransaction) {
        try {
            String signedHex = sign(rawTransaction);
            EthSendTransaction ethSendTransaction = this.web3j.ethSendRawTransaction(signedHex).send();
            // The hash check runs only on a non-null response without an error; a response with an
            // error goes back to the caller as is. Hash.sha3 over the signed hex is the hash the
            // node should report, and TxHashVerifier decides whether the two match.
            if (ethSendTransaction != null && !ethSendTransaction.hasError()) {
                String sha3 = Hash.sha3(signedHex);
                String transactionHash = ethSendTransaction.getTransactionHash();
                if (!this.txHashVerifier.verify(sha3, transactionHash)) {
                    throw new TxHashMismatchException(sha3, transactionHash);
                }
            }
            return ethSendTransaction;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Declares the storage client contract built on the Alibaba OSS SDK types. Many operations come in
 * two forms. The blocking form returns its result type and declares ClientException and
 * ServiceException. The Async form declares no checked exceptions, takes an OssCallback typed on
 * the request and result pair, and returns an OSSAsyncTask typed on that result. Credentials are
 * shared state: setCredentialProvider installs a provider, and refreshCredentials, given a
 * PutObjectRequest, may throw IOException. A multipart upload spans several calls: it is begun by
 * initiateMultipartUpload, fed by uploadPart, and ended by completeMultipartUpload or
 * abortMultipartUpload.
 */
package oss.config;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.io.IOException;

import oss.auth.CredentialProvider;
import oss.callback.OssCallback;
import oss.model.CopyObjectRequest;
import oss.model.CreateBucketRequest;
import oss.model.GetObjectTaggingRequest;
import oss.model.CopyObjectResult;
import oss.model.CreateBucketResult;
import oss.model.CompleteMultipartUploadRequest;
import oss.model.GetObjectTaggingResult;
import oss.model.ListPartsRequest;
import oss.model.ListBucketsRequest;
import oss.model.DialogActionHandler;
import oss.model.PutObjectTaggingRequest;
import oss.model.ListPartsResult;
import oss.model.ListBucketsResult;
import oss.model.UploadPartRequest;
import oss.model.PutObjectTaggingResult;
import oss.model.PutBucketPolicyRequest;
import oss.model.RestoreObjectRequest;
import oss.model.UploadPartResult;
import oss.model.PutBucketPolicyResult;
import oss.model.DensityUtils;
import oss.model.PutObjectRequest;
import oss.model.GeneratePresignedUrlRequest;
import oss.model.OssResult;
import oss.model.DeleteObjectRequest;
import oss.model.PutObjectResult;
import oss.model.ImageRequests;
import oss.model.GetObjectAclRequest;
import oss.model.GetObjectInfoRequest;
import oss.model.GetObjectRequest;
import oss.model.GetObjectInfoResult;
import oss.model.InitiateMultipartUploadResult;
import oss.model.GetObjectResult;
import oss.model.ListObjectsV2Request;
import oss.model.GetServiceRequest;
import oss.model.GetServiceResult;
import oss.model.GetBucketWebsiteRequest;
import oss.model.ListObjectsV2Result;
import oss.model.AbortMultipartUploadRequest;
import oss.model.GetBucketWebsiteResult;
import oss.model.GetBucketRefererRequest;
import oss.model.AbortMultipartUploadResult;
import oss.model.GetObjectMetadataRequest;
import oss.model.GetBucketRefererResult;
import oss.model.GetBucketPolicyRequest;
import oss.model.GetBucketCorsRequest;
import oss.model.GetObjectMetadataResult;
import oss.model.GetBucketPolicyResult;
import oss.model.GetBucketCorsResult;
import oss.model.DeleteMultipleObjectsRequest;
import oss.model.GetBucketInfoRequest;
import oss.model.SetBucketAclRequest;
import oss.model.DeleteMultipleObjectsResult;
import oss.model.GetBucketInfoResult;
import oss.model.SetBucketAclResult;
import oss.model.GetBucketStatRequest;
import oss.model.GetUserDomainRequest;
import oss.model.PutBucketLoggingRequest;
import oss.model.GetBucketStatResult;
import oss.model.GetUserDomainResult;
import oss.model.PutBucketLoggingResult;
import oss.model.ListObjectVersionsRequest;
import oss.model.DeleteBucketRequest;
import oss.model.ScreenUtils;
import oss.model.ListObjectVersionsResult;
import oss.model.DeleteBucketResult;
import oss.model.AppendObjectResult;
import oss.model.GetBucketAclRequest;
import oss.model.GetBucketCnameRequest;
import oss.model.HeadObjectRequest;
import oss.model.GetBucketAclResult;
import oss.model.GetBucketCnameResult;
import oss.model.HeadObjectResult;
import oss.model.ResourceUrlRequest;
import oss.model.GetSymlinkRequest;
import oss.model.GetBucketLoggingRequest;
import oss.model.GetBucketTaggingRequest;
import oss.model.JsonArrayUtil;
import oss.model.GetBucketLoggingResult;
import oss.model.GetBucketTaggingResult;
import oss.model.InitiateMultipartUploadRequest;

/**
 * OSS 同步与异步操作接口
 */
public interface OssApi {

    /**
     * 设置身份
     */
    void setCredentialProvider(CredentialProvider credentialProvider);

    /**
     * 同步列出bucket
     * @throws ClientException
     * @throws ServiceException
     */
    ListBucketsResult listBuckets(ListBucketsRequest request) throws ClientException, ServiceException;

    /**
     * 同步创建bucket
     * @throws ClientException
     * @throws ServiceException
     */
    CreateBucketResult createBucket(CreateBucketRequest request) throws ClientException, ServiceException;

    /**
     * 获取Object
     */
    GetObjectResult getObject(GetObjectRequest request) throws ClientException, ServiceException;

    /**
     * 初始分片上传
     */
    OSSAsyncTask<InitiateMultipartUploadResult> initiateMultipartUploadAsync(
            InitiateMultipartUploadRequest request, OssCallback<InitiateMultipartUploadRequest, InitiateMultipartUploadResult> callback
    );

    /**
     *异步获取Object
     */
    OSSAsyncTask<GetObjectResult> getObjectAsync(
            GetObjectRequest request, OssCallback<GetObjectRequest, GetObjectResult> callback);

    /**
     * 删除bucket
     * @throws ClientException
     * @throws ServiceException
     */
    DeleteBucketResult deleteBucket(DeleteBucketRequest request) throws ClientException, ServiceException;

    /**
     * get bucket info
     */
    OSSAsyncTask<GetBucketInfoResult> getBucketInfoAsync(
            GetBucketInfoRequest request, OssCallback<GetBucketInfoRequest, GetBucketInfoResult> callback);

    /**
     * 分片上传
     */
    OSSAsyncTask<UploadPartResult> uploadPartAsync(
            UploadPartRequest request, OssCallback<UploadPartRequest, UploadPartResult> callback);

    /**
     * 创建bucket
     */
    OSSAsyncTask<CreateBucketResult> createBucketAsync(
            CreateBucketRequest request, OssCallback<CreateBucketRequest, CreateBucketResult> callback);

    /**
     * 同步生成预签名URL
     */
    OssResult generatePresignedUrl(GeneratePresignedUrlRequest request) throws ClientException, ServiceException;

    /**
     * 获取objectMeta结果异步接口
     */
    OSSAsyncTask<HeadObjectResult> headObjectAsync(
            HeadObjectRequest request, OssCallback<HeadObjectRequest, HeadObjectResult> callback);

    /**
     * 拷贝Object
     */
    CopyObjectResult copyObject(CopyObjectRequest request) throws ClientException, ServiceException;

    /**
     * Unlike its neighbours, this takes two plain strings instead of a request object and answers
     * with a boolean, so callers can branch on the result directly. Both checked exceptions are
     * declared, so an implementation may report a failed lookup by throwing instead of returning
     * false, and callers must handle both paths. It sits beside createBucket, deleteBucket and
     * listBuckets, which all take request objects, and it has no Async form in this interface.
     */
    boolean doesBucketExist(String bucketName, String objectKey) throws ClientException, ServiceException;

    /**
     * 同步获取bucket ACL
     */
    GetBucketAclResult getBucketAcl(GetBucketAclRequest request) throws ClientException, ServiceException;

    /**
     * 异步生成预签名URL
     */
    OSSAsyncTask<OssResult> generatePresignedUrlAsync(GeneratePresignedUrlRequest request,
                                           OssCallback<GeneratePresignedUrlRequest, OssResult> callback);

    /**
     * 同步设置bucket ACL
     * @throws ClientException
     * @throws ServiceException
     */
    SetBucketAclResult setBucketAcl(SetBucketAclRequest request) throws ClientException, ServiceException;

    /**
     * 异步拷贝Object
     */
    OSSAsyncTask<CopyObjectResult> copyObjectAsync(CopyObjectRequest request,
                                        OssCallback<CopyObjectRequest, CopyObjectResult> callback);

    /**
     * 异步获取symlink
     */
    OSSAsyncTask<JsonArrayUtil> getSymlinkAsync(GetSymlinkRequest request, OssCallback<GetSymlinkRequest, JsonArrayUtil> callback);

    /**
     * get object meta
     */
    OSSAsyncTask<GetObjectMetadataResult> getObjectMetadataAsync(GetObjectMetadataRequest request,
                                                      OssCallback<GetObjectMetadataRequest, GetObjectMetadataResult> callback);

    /**
     * 生成签名URL
     */
    String signUrl(String storage, String key);

    /**
     * 异步为已归档对象解冻
     */
    OSSAsyncTask<DensityUtils> restoreObjectAsync(RestoreObjectRequest request, OssCallback<RestoreObjectRequest, DensityUtils> callback);

    /**
     * get object meta
     */
    GetObjectMetadataResult getObjectMetadata(GetObjectMetadataRequest request) throws ClientException, ServiceException;

    /**
     * 批量删除object
     */
    DeleteMultipleObjectsResult deleteMultipleObjects(DeleteMultipleObjectsRequest request) throws ClientException, ServiceException;

    /**
     * appendObjectAsync，异步追加上传
     */
    OSSAsyncTask<AppendObjectResult> appendObjectAsync(ScreenUtils request, OssCallback<ScreenUtils, AppendObjectResult> callback);

    /**
     * 异步设置Object tag
     */
    OSSAsyncTask<PutObjectTaggingResult> putObjectTaggingAsync(PutObjectTaggingRequest request,
                                                    OssCallback<PutObjectTaggingRequest, PutObjectTaggingResult> callback);

    /**
     * 获取object tag
     */
    GetObjectTaggingResult getObjectTagging(GetObjectTaggingRequest request) throws ClientException, ServiceException;

    /**
     * 同步获取bucket规则
     * @throws ClientException
     * @throws ServiceException
     */
    GetBucketCorsResult getBucketCors(GetBucketCorsRequest request) throws ClientException, ServiceException;

    /**
     * 分片上传complete接口
     */
    OSSAsyncTask<DialogActionHandler> completeMultipartUploadAsync(
            CompleteMultipartUploadRequest request, OssCallback<CompleteMultipartUploadRequest, DialogActionHandler> callback);

    /**
     * ListObjectsV2
     */
    OSSAsyncTask<ListObjectsV2Result> listObjectsV2Async(
            ListObjectsV2Request request, final  OssCallback<ListObjectsV2Request, ListObjectsV2Result> completedCallback);

    /**
     * 批量删除object 异步请求
     */
    OSSAsyncTask<DeleteMultipleObjectsResult> deleteMultipleObjectsAsync(DeleteMultipleObjectsRequest request,
                                                              OssCallback<DeleteMultipleObjectsRequest, DeleteMultipleObjectsResult> callback);

    /**
     * get bucket logging
     */
    GetBucketLoggingResult getBucketLogging(GetBucketLoggingRequest request) throws ClientException, ServiceException;

    /**
     * put bucket logging
     */
    PutBucketLoggingResult putBucketLogging(PutBucketLoggingRequest request) throws ClientException, ServiceException;

    /**
     * get bucket policy
     */
    OSSAsyncTask<GetBucketPolicyResult> getBucketPolicyAsync(
            GetBucketPolicyRequest request, OssCallback<GetBucketPolicyRequest, GetBucketPolicyResult> callback);

    /**
     * get resource url
     */
    String getResourceUrl(ResourceUrlRequest request) throws ClientException;

    /**
     * listParts
     */
    OSSAsyncTask<ListPartsResult> listPartsAsync(
            ListPartsRequest request, OssCallback<ListPartsRequest, ListPartsResult> completedCallback);

    /**
     * Abort upload
     */
    AbortMultipartUploadResult abortMultipartUpload(AbortMultipartUploadRequest request) throws ClientException, ServiceException;

    /**
     * 上传本地文件，异步请求
     */
    OSSAsyncTask<PutObjectResult> putObjectFromFileAsync(
            PutObjectRequest request, final OssCallback<PutObjectRequest, PutObjectResult> completedCallback);

    /**
     * 列出 service
     */
    GetServiceResult getService(GetServiceRequest request) throws ClientException, ServiceException;

    /**
     * 异步删除object
     */
    OSSAsyncTask<ImageRequests> deleteObjectAsync(
            DeleteObjectRequest request, final OssCallback<DeleteObjectRequest, ImageRequests> completedCallback);

    /**
     * 获取bucket的数据统计
     */
    GetBucketStatResult getBucketStat(GetBucketStatRequest request) throws ClientException, ServiceException;

    /**
     * 异步Abort分片上传
     */
    OSSAsyncTask<AbortMultipartUploadResult> abortMultipartUploadAsync(
            AbortMultipartUploadRequest request, OssCallback<AbortMultipartUploadRequest, AbortMultipartUploadResult> callback);

    /**
     * 删除object
     * @throws ClientException
     * @throws ServiceException
     */
    ImageRequests deleteObject(DeleteObjectRequest request) throws ClientException, ServiceException;

    /**
     * 异步请求 getObjectInfo
     */
    OSSAsyncTask<GetObjectInfoResult> getObjectInfoAsync(
            GetObjectInfoRequest request, final OssCallback<GetObjectInfoRequest, GetObjectInfoResult> completedCallback);

    /**
     * Asynchronous form of getBucketCname, using the same request and result types. The callback
     * is typed on GetBucketCnameRequest and GetBucketCnameResult, so a callback class cannot be
     * reused for another operation without its own type arguments. Unlike the blocking form, no
     * checked exceptions are declared, so the outcome, success or failure, has to be taken from
     * the callback or from the returned OSSAsyncTask instead of a try block.
     */
    OSSAsyncTask<GetBucketCnameResult> getBucketCnameAsync(
            GetBucketCnameRequest request, OssCallback<GetBucketCnameRequest, GetBucketCnameResult> callback);

    /**
     * 获取objectMeta
     */
    GetObjectInfoResult getObjectInfo(GetObjectInfoRequest request) throws ClientException, ServiceException;

    /**
     * Asynchronous form of getUserDomain; both take a GetUserDomainRequest and produce a
     * GetUserDomainResult. Here the result is wrapped in an OSSAsyncTask instead of being returned
     * directly. Because no checked exceptions are declared, failures that the blocking form
     * reports as ClientException or ServiceException are not thrown from this call.
     */
    OSSAsyncTask<GetUserDomainResult> getUserDomainAsync(
            GetUserDomainRequest request, OssCallback<GetUserDomainRequest, GetUserDomainResult> callback);

    /**
     * 异步设置bucket ACL
     */
    OSSAsyncTask<SetBucketAclResult> setBucketAclAsync(SetBucketAclRequest request, OssCallback<SetBucketAclRequest, SetBucketAclResult> callback);

    /**
     * 异步上传object
     */
    OSSAsyncTask<PutObjectResult> putObjectAsync(PutObjectRequest request, OssCallback<PutObjectRequest, PutObjectResult> callback);

    /**
     * get bucketInfo
     */
    GetBucketInfoResult getBucketInfo(GetBucketInfoRequest request) throws ClientException, ServiceException;

    /**
     * 异步获取bucket规则
     */
    OSSAsyncTask<GetBucketCorsResult> getBucketCorsAsync(
            GetBucketCorsRequest request, OssCallback<GetBucketCorsRequest, GetBucketCorsResult> callback);

    /**
     * put bucket policy
     */
    PutBucketPolicyResult putBucketPolicy(PutBucketPolicyRequest request) throws ClientException, ServiceException;

    /**
     * 异步获取object ACL
     */
    OSSAsyncTask<OssResult> getObjectAclAsync(
            GetObjectAclRequest request,
            final OssCallback<GetObjectAclRequest, OssResult> completedCallback);

    /**
     * Asynchronous form of getBucketReferer. The interface only reads the referer setting, in
     * these two forms, and has no operation that writes it. The callback's type arguments tie it
     * to GetBucketRefererRequest and GetBucketRefererResult, and the returned task carries the
     * same result type, so both routes yield a GetBucketRefererResult.
     */
    OSSAsyncTask<GetBucketRefererResult> getBucketRefererAsync(
            GetBucketRefererRequest request, OssCallback<GetBucketRefererRequest, GetBucketRefererResult> callback);

    /**
     * 执行上传分片
     */
    UploadPartResult uploadPart(UploadPartRequest request) throws ClientException, ServiceException;

    /**
     * ListParts
     */
    ListPartsResult listParts(ListPartsRequest request) throws ClientException, ServiceException;

    /**
     * List all the versions of object
     */
    OSSAsyncTask<ListObjectVersionsResult> listObjectVersionsAsync(
            ListObjectVersionsRequest request, final OssCallback<ListObjectVersionsRequest, ListObjectVersionsResult> completedCallback);

    /**
     * 为已归档对象解冻
     */
    DensityUtils restoreObject(RestoreObjectRequest request) throws ClientException, ServiceException;

    /**
     * 刷新临时密钥
     */
    void refreshCredentials(PutObjectRequest request) throws IOException;

    /**
     * 设置Object tag
     */
    PutObjectTaggingResult putObjectTagging(PutObjectTaggingRequest request) throws ClientException, ServiceException;

    /**
     * Initialize multipart
     */
    InitiateMultipartUploadResult initiateMultipartUpload(InitiateMultipartUploadRequest request)
            throws ClientException, ServiceException;

    /**
     * 异步删除bucket
     */
    OSSAsyncTask<DeleteBucketResult> deleteBucketAsync(DeleteBucketRequest request, OssCallback<DeleteBucketRequest, DeleteBucketResult> callback);

    /**
     * 获取Object的ACL
     */
    OssResult getObjectAcl(GetObjectAclRequest request) throws ClientException, ServiceException;

    /**
     * put bucket logging
     */
    OSSAsyncTask<PutBucketLoggingResult> putBucketLoggingAsync(
            PutBucketLoggingRequest request, OssCallback<PutBucketLoggingRequest, PutBucketLoggingResult> callback);

    /**
     * 同步获取bucket的referer
     * @throws ClientException
     * @throws ServiceException
     */
    GetBucketRefererResult getBucketReferer(GetBucketRefererRequest request) throws ClientException, ServiceException;

    /**
     * get bucket bucketLogging
     */
    OSSAsyncTask<GetBucketLoggingResult> getBucketLoggingAsync(
            GetBucketLoggingRequest request, OssCallback<GetBucketLoggingRequest, GetBucketLoggingResult> callback);

    /**
     * ListObjectsV2
     */
    ListObjectsV2Result listObjectsV2(ListObjectsV2Request request) throws ClientException, ServiceException;

    /**
     * List all the versions of object
     */
    ListObjectVersionsResult listObjectVersions(ListObjectVersionsRequest request) throws ClientException, ServiceException;

    /**
     * 追加上传文件
     */
    AppendObjectResult appendObject(ScreenUtils request) throws ClientException, ServiceException;

    /**
     * 获取symlink
     */
    JsonArrayUtil getSymlink(GetSymlinkRequest request) throws ClientException, ServiceException;

    /**
     * 获取文件下载URL
     */
    String getDownloadUrl(String bucketName, String key, long expires) throws ClientException;

    /**
     * 分片上传complete接口
     */
    DialogActionHandler completeMultipartUpload(CompleteMultipartUploadRequest request)
            throws ClientException, ServiceException;

    /**
     * put object
     */
    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;

    /**
     * 异步获取Object tag
     */
    OSSAsyncTask<GetObjectTaggingResult> getObjectTaggingAsync(
            GetObjectTaggingRequest request, OssCallback<GetObjectTaggingRequest, GetObjectTaggingResult> callback);

    /**
     * get bucket tag
     */
    OSSAsyncTask<GetBucketTaggingResult> getBucketTaggingAsync(
            GetBucketTaggingRequest request, OssCallback<GetBucketTaggingRequest, GetBucketTaggingResult> callback);

    /**
     * get bucket website config
     */
    GetBucketWebsiteResult getBucketWebsite(GetBucketWebsiteRequest request) throws ClientException, ServiceException;

    /**
     * 获取objectMeta
     */
    HeadObjectResult headObject(HeadObjectRequest request) throws ClientException, ServiceException;

    /**
     * get bucket policy
     */
    GetBucketPolicyResult getBucketPolicy(GetBucketPolicyRequest request) throws ClientException, ServiceException;

    /**
     * Asynchronous form of getService, taking a GetServiceRequest and yielding a GetServiceResult
     * through an OssCallback and an OSSAsyncTask typed on that pair. Like the other Async methods
     * here, it declares no checked exceptions, so errors that getService throws as ClientException
     * or ServiceException do not reach the caller as thrown exceptions.
     */
    OSSAsyncTask<GetServiceResult> getServiceAsync(
            GetServiceRequest request, OssCallback<GetServiceRequest, GetServiceResult> callback);

    /**
     * Asynchronous form of getBucketAcl. Together with getBucketAcl, setBucketAcl and
     * setBucketAclAsync, it covers reading and writing a bucket ACL in both blocking and
     * non-blocking form. Object ACLs are handled separately by getObjectAcl and getObjectAclAsync,
     * which return OssResult instead of a dedicated result type.
     */
    OSSAsyncTask<GetBucketAclResult> getBucketAclAsync(
            GetBucketAclRequest request, OssCallback<GetBucketAclRequest, GetBucketAclResult> callback);

    /**
     * Asynchronous form of getBucketStat; both take a GetBucketStatRequest and produce a
     * GetBucketStatResult. No checked exceptions are declared, so code moved here from the
     * blocking form needs no try block for ClientException or ServiceException, but it must read
     * failure from the callback or the task instead.
     */
    OSSAsyncTask<GetBucketStatResult> getBucketStatAsync(
            GetBucketStatRequest request, OssCallback<GetBucketStatRequest, GetBucketStatResult> callback);

    /**
     * 获取bucket的cname config
     * @throws ClientException
     * @throws ServiceException
     */
    GetBucketCnameResult getBucketCname(GetBucketCnameRequest request) throws ClientException, ServiceException;

    /**
     * Asynchronous form of listBuckets. Among the bucket lifecycle calls, createBucket and
     * deleteBucket also have Async forms here, but doesBucketExist does not. The callback's type
     * arguments pin it to ListBucketsRequest and ListBucketsResult, so a callback written for
     * listObjectsV2Async or listObjectVersionsAsync cannot be passed here.
     */
    OSSAsyncTask<ListBucketsResult> listBucketsAsync(
            ListBucketsRequest request, OssCallback<ListBucketsRequest, ListBucketsResult> callback);

    /**
     * see getUserDomainAsync(), sync version
     * @throws ClientException
     * @throws ServiceException
     */
    GetUserDomainResult getUserDomain(GetUserDomainRequest request) throws ClientException, ServiceException;

    /**
     * see getBucketTaggingAsync(), sync version
     * @throws ClientException
     * @throws ServiceException
     */
    GetBucketTaggingResult getBucketTagging(GetBucketTaggingRequest request) throws ClientException, ServiceException;

    /**
     * see putBucketPolicy(), async version
     */
    OSSAsyncTask<PutBucketPolicyResult> putBucketPolicyAsync(
            PutBucketPolicyRequest request, OssCallback<PutBucketPolicyRequest, PutBucketPolicyResult> callback);

    /**
     * 上传本地文件，同步请求
     */
    PutObjectResult putObjectFromFile(PutObjectRequest request) throws ClientException, ServiceException;

    /**
     * get bucket website config
     */
    OSSAsyncTask<GetBucketWebsiteResult> getBucketWebsiteAsync(
            GetBucketWebsiteRequest request, OssCallback<GetBucketWebsiteRequest, GetBucketWebsiteResult> callback);
}
